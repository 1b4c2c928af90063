/*
 * Built either with the no-argument constructor and filled through setCode, setMessage and
 * setStatus, or all at once by the seven-argument constructor. heading, identifier, attributesList
 * and data have getters only, so only that constructor sets them. The nested Attribute and Heading
 * have private fields with no setters or constructors of their own, so the code here gives no way
 * to set their values.
 */
package com.sydevan.me.data.model;

import java.util.List;

/**
 * A failed call as the screens show it: the server's error code and message (with an optional
 * heading and attributes: buttons with English and Arabic labels and an action), or a status the app sets itself for no network, an expired
 * session or an unknown error.
 */
public class FailureResponse {

    /**
     * An enum field defaults to null, so getStatus returns null for a failure whose status was
     * never set.
     */
    public enum Status {
        NO_INTERNET,
        SESSION_EXPIRED,
        UNKNOWN_ERROR
    }

    /** One attribute of a server error: a label in English and Arabic and the action it stands for. */
    public static class Attribute {
        private String en;
        private String ar;
        private String action;
        /** What the action is: REDIRECTION (a screen of the app) or CLEVER_TAP (a notify-me request). */
        private String type;

        public String getType() {
            return type;
        }

        public String getEn() {
            return en;
        }

        public String getAr() {
            return ar;
        }

        public String getAction() {
            return action;
        }
    }

    /** The heading of a server error, in English and Arabic. */
    public static class Heading {
        private String englishHeader;
        private String arabicHeader;

        public String getEnglishHeader() {
            return englishHeader;
        }

        public String getArabicHeader() {
            return arabicHeader;
        }
    }

    /**
     * 0 when unset, which is the int default, for example on a failure made with the empty
     * constructor.
     */
    private int code;
    private String message;
    private Status status;
    private Heading heading;
    private List<FailureIdentifier> identifier;
    private List<Attribute> attributesList;
    /**
     * Untyped, so a reader has to know what kind of value the error carries and cast it.
     */
    private Object data;

    public FailureResponse() {
    }

    /**
     * Stores the references as given; the lists are not copied, so later changes to them show
     * through the getters.
     */
    public FailureResponse(int code, String message, Status status, Heading heading, List<FailureIdentifier> identifier,
                           List<Attribute> attributesList, Object data) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.heading = heading;
        this.identifier = identifier;
        this.attributesList = attributesList;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Heading getHeading() {
        return heading;
    }

    public List<FailureIdentifier> getIdentifier() {
        return identifier;
    }

    public List<Attribute> getAttributesList() {
        return attributesList;
    }

    public Object getData() {
        return data;
    }
}
