/*
 * Carries one free product between screens as a Parcelable, and from JSON through Gson's
 * @SerializedName keys. writeToParcel writes fifteen fields, and the Parcel constructor reads them
 * back in exactly the same order and with the same types: two ints, six strings, an int, four
 * floats and two ints. Fields are public and also have plain getters and setters, so callers may
 * use either; nothing validates prices or quantities.
 */
package com.sydevan.me.data.cartModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product offered free with the cart (one entry of FreeItems' "en" or "ar" list).
 */
public class FreeItemDbDto implements Parcelable {

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("sku")
    public int sku;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("imageSmall")
    public String imageSmall;

    @Expose
    @SerializedName("imageThumbnail")
    public String imageThumbnail;

    @Expose
    @SerializedName("typeId")
    public String typeId;

    @Expose
    @SerializedName("catId")
    public int catId;

    @Expose
    @SerializedName("finalPrice")
    public float finalPrice;

    @Expose
    @SerializedName("specialPrice")
    public float specialPrice;

    @Expose
    @SerializedName("sellingPrice")
    public float sellingPrice;

    @Expose
    @SerializedName("strikeOutPrice")
    public float strikeOutPrice;

    @Expose
    @SerializedName("inSide")
    public int inSide;

    /**
     * Read from the lowercase key qty, unlike ProductDbDto, which reads Qty.
     */
    @Expose
    @SerializedName("qty")
    public int qty;

    /**
     * Gson and callers use this empty constructor, so every field starts at 0 or null until it is
     * filled.
     */
    public FreeItemDbDto() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a parcel carries no field names, so
     * reading an int where a string was written shifts every later field.
     */
    public FreeItemDbDto(Parcel in) {
        id = in.readInt();
        sku = in.readInt();
        // readString gives back null for a string that was written as null, so null names and
        // images survive the round trip.
        name = in.readString();
        description = in.readString();
        image = in.readString();
        imageSmall = in.readString();
        imageThumbnail = in.readString();
        typeId = in.readString();
        catId = in.readInt();
        finalPrice = in.readFloat();
        specialPrice = in.readFloat();
        sellingPrice = in.readFloat();
        strikeOutPrice = in.readFloat();
        inSide = in.readInt();
        qty = in.readInt();
    }

    /**
     * Parcelable requires this public static CREATOR; Android calls createFromParcel to rebuild an
     * item and newArray to size arrays for typed-array reads.
     */
    public static final Creator<FreeItemDbDto> CREATOR = new Creator<FreeItemDbDto>() {
        @Override
        public FreeItemDbDto createFromParcel(Parcel in) {
            return new FreeItemDbDto(in);
        }

        @Override
        public FreeItemDbDto[] newArray(int size) {
            return new FreeItemDbDto[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * A field added to the class must be written here and read in the Parcel constructor at the
     * same position, or every field after it is read wrongly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(sku);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(imageSmall);
        dest.writeString(imageThumbnail);
        dest.writeString(typeId);
        dest.writeInt(catId);
        dest.writeFloat(finalPrice);
        dest.writeFloat(specialPrice);
        dest.writeFloat(sellingPrice);
        dest.writeFloat(strikeOutPrice);
        dest.writeInt(inSide);
        dest.writeInt(qty);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public float getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(float specialPrice) {
        this.specialPrice = specialPrice;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public float getStrikeOutPrice() {
        return strikeOutPrice;
    }

    public void setStrikeOutPrice(float strikeOutPrice) {
        this.strikeOutPrice = strikeOutPrice;
    }

    public int getInSide() {
        return inSide;
    }

    public void setInSide(int inSide) {
        this.inSide = inSide;
    }

    public int getQty() {
        return qty;
    }

    /**
     * Stores the argument as given; a zero or negative quantity is not checked.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }
}
