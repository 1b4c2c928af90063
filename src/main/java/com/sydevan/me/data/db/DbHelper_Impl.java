/*
 * Concrete Room database: it supplies the open helper that creates, drops and versions the schema,
 * the invalidation tracker, a full table wipe, and all twenty DAO accessors that DbHelper declares
 * abstract. Schema creation runs CREATE_TABLES and then records IDENTITY_HASH in
 * room_master_table, while dropping, clearing and change tracking all go by TABLE_NAMES. The two
 * arrays must therefore name the same tables, and both list the same fourteen today. Each DAO is
 * created on first request under a lock on the database object, is given this database in its
 * constructor, and is cached in a volatile field so later calls return it without locking.
 */
package com.sydevan.me.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.core.common.shared.support.misc.PendingOrderDao_Impl;
import app.core.common.shared.support.misc.ProfileDao;
import app.core.common.shared.support.misc.ProfileDaoImpl;
import app.core.common.shared.support.misc.CustomizationDao;
import app.core.common.shared.support.misc.CustomizationDaoImpl;
import app.core.common.shared.support.misc.PendingOrderDataSource;
import app.core.common.shared.support.misc.AddressDao;
import app.core.common.shared.support.misc.AddressDaoImpl;
import app.core.common.shared.support.misc.PickupLocationDataSource;
import app.core.common.shared.support.misc.PickupLocationDaoImpl;
import app.core.common.shared.support.misc.CartDao;
import app.core.common.shared.support.misc.StoreDao;
import app.core.common.shared.support.misc.StoreDaoImpl;
import app.core.common.shared.support.misc.CartMarker;
import app.core.common.shared.support.misc.CartDaoImpl;
import app.core.common.shared.support.misc.ProductMenuDao;
import app.core.common.shared.support.misc.CategoryDataSource;
import app.core.common.shared.support.misc.CategoryDao;
import app.core.common.shared.support.misc.CategoryMenuDao;
import app.core.common.shared.support.misc.CategoryMenuDaoImpl;
import app.core.common.shared.support.misc.MenuItemDao;
import app.core.common.shared.support.misc.MenuItemDaoImpl;
import app.core.common.shared.support.misc.ProductDataSource;
import app.core.common.shared.support.misc.ProductDataSourceImpl;
import app.core.common.shared.support.misc.HomeDao;
import app.core.common.shared.support.misc.HomeDaoImpl;
import app.core.common.shared.support.misc.MenuDao;
import app.core.common.shared.support.misc.MenuDaoImpl;
import app.core.common.shared.support.misc.HomeWidgetDataSource;
import app.core.common.shared.support.misc.HomeWidgetDao;
import app.core.common.shared.support.misc.ImageDao;
import app.core.common.shared.support.misc.OrderDao;
import app.core.common.shared.support.misc.ImageDaoImpl;
import app.core.common.shared.support.misc.MenuIdsDao;
import app.core.common.shared.support.misc.MenuIdsDaoImpl;
import app.core.common.shared.support.misc.PrevOrderedDaoImpl;
import app.core.common.shared.support.misc.SavedProductDaoImpl;

/**
 * Room's builder finds the implementation by the DbHelper class name plus the _Impl suffix, so
 * this class's name and package have to stay in step with DbHelper.
 */
public final class DbHelper_Impl extends DbHelper {

  /** Schema version; the one declared migration goes from 19 to this. */
  public static final int VERSION = 615;

  /**
   * Used as both the identity hash and the legacy hash; on each open RoomOpenHelper compares it
   * with the value stored in room_master_table and refuses to open on a mismatch, so it changes
   * only together with VERSION.
   */
  public static final String IDENTITY_HASH = "t_tables_615";

  /**
   * The tables, as the SQL of the DAOs reads and writes them: one CREATE per table, the primary
   * key being the column the DAOs replace or look rows up by.
   */
  public static final String[] CREATE_TABLES = {
      "CREATE TABLE IF NOT EXISTS `t_address` (`id` TEXT NOT NULL, `description` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `flatNum` TEXT, `buildingName` TEXT, `tag` TEXT, `savedAddressType` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `country` TEXT, `addressId` TEXT, `menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `addressSubType` TEXT, `howToReach` TEXT, `storeId` INTEGER NOT NULL, `cityId` INTEGER NOT NULL, `areaId` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `t_cart` (`notAvailable` INTEGER NOT NULL, `customization` TEXT, `cart_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` INTEGER NOT NULL, `langMenuIdCatIdProductId` TEXT, `langMenuIdProductId` TEXT, `cartTableProductId` INTEGER NOT NULL, `prodId` INTEGER NOT NULL, `product_json` TEXT, `quantity` INTEGER NOT NULL, `orignalPrice` REAL NOT NULL, `sellingPrice` REAL NOT NULL, `isFromReorder` INTEGER NOT NULL, `isDiscountItem` INTEGER NOT NULL, `discount` REAL NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `t_product_menu` (`langMenuIdCatId` TEXT, `langMenuIdCatIdProductId` TEXT NOT NULL, `langMenuIdProductId` TEXT, `langMenuId` TEXT, `id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `inSide` INTEGER NOT NULL, `finalPrice` REAL NOT NULL, `specialPrice` REAL NOT NULL, `sellingPrice` REAL NOT NULL, `orignalPrice` REAL NOT NULL, `typeId` TEXT, `metaKeyword` TEXT, `bundleProductOptions` TEXT, `selectedItem` INTEGER NOT NULL, `configurableProductOptions` TEXT, `itemsList` TEXT, `sku` INTEGER NOT NULL, `imageSmall` TEXT, `imageThumbnail` TEXT, `image` TEXT, `taxClassId` INTEGER NOT NULL, `virtualGroup` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, `associative` INTEGER NOT NULL, `catId` INTEGER NOT NULL, `Qty` INTEGER NOT NULL, `viewIdentifier` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `language` TEXT, `originalTypeId` TEXT, `sdmId` INTEGER NOT NULL, `promoId` INTEGER NOT NULL, `strikeOutPrice` REAL NOT NULL, `isFromLocalDb` INTEGER NOT NULL, `country` TEXT, `menuTempId` INTEGER NOT NULL, `services` TEXT, `spicyOutConfig` INTEGER NOT NULL, `discountPercentage` TEXT, PRIMARY KEY(`langMenuIdCatIdProductId`))",
      "CREATE TABLE IF NOT EXISTS `t_category_menu` (`langMenuId` TEXT, `langMenuIdCatId` TEXT NOT NULL, `categoryTableMenuId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `name` TEXT, `menuId` INTEGER NOT NULL, `language` TEXT, `country` TEXT, `isHidden` TEXT, `categoryCode` TEXT, `menuTempId` INTEGER NOT NULL, PRIMARY KEY(`langMenuIdCatId`))",
      "CREATE TABLE IF NOT EXISTS `t_store_menu` (`id` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, `conceptId` INTEGER NOT NULL, `menuId` INTEGER NOT NULL, `currency` TEXT, `language` TEXT, `updatedAt` TEXT, `langMenuId` TEXT NOT NULL, `etag` TEXT, `lastModified` TEXT, `promoId` INTEGER NOT NULL, `sdmId` INTEGER NOT NULL, `sku` TEXT, `country` TEXT, `isFromConfig` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`langMenuId`))",
      "CREATE TABLE IF NOT EXISTS `t_customization` (`customizationTableProductId` INTEGER NOT NULL, `customization_id` INTEGER NOT NULL, `isAddOnAdded` INTEGER NOT NULL, `customizationUiDtoV1` TEXT, PRIMARY KEY(`customization_id`))",
      "CREATE TABLE IF NOT EXISTS `t_fav_products` (`favoriteProductTableProductId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `productsV1` TEXT, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `t_prev_ordered_products` (`prevOrderProductId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `t_pending_orders` (`orderId` TEXT NOT NULL, `status` TEXT, `updatedAt` INTEGER NOT NULL, `orderPlaced` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `orderInfo` TEXT, PRIMARY KEY(`orderId`))",
      "CREATE TABLE IF NOT EXISTS `T_HOME` (`homeId` INTEGER NOT NULL, `language` TEXT, `eTag` TEXT, `lastModified` TEXT, `country` TEXT, `langCountry` TEXT NOT NULL, `menuId` INTEGER NOT NULL, `menuTempId` INTEGER NOT NULL, PRIMARY KEY(`langCountry`))",
      "CREATE TABLE IF NOT EXISTS `t_home_widgets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `widgetId` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `status` INTEGER NOT NULL, `language` TEXT, `langCountry` TEXT, `widgetData` TEXT, `extras` TEXT)",
      "CREATE TABLE IF NOT EXISTS `t_images` (`url` TEXT NOT NULL, `encodedBitmap` TEXT, PRIMARY KEY(`url`))",
      "CREATE TABLE IF NOT EXISTS `t_menu_ids` (`menuId` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`menuId`))",
      "CREATE TABLE IF NOT EXISTS `t_pick_up_location` (`country` TEXT NOT NULL, `eTag` TEXT, `lastModified` TEXT, `pickupLocations` TEXT, PRIMARY KEY(`country`))",
  };

  /**
   * Holds the same names as CREATE_TABLES, in a different order; dropAllTables, clearAllTables and
   * the invalidation tracker read only this list, so a table added to CREATE_TABLES alone would
   * survive a destructive reset and could not be observed. T_HOME keeps its upper-case spelling,
   * which SQLite accepts because table names are compared without case.
   */
  public static final String[] TABLE_NAMES = {
      "t_address", "t_cart", "t_product_menu", "t_category_menu", "t_store_menu", "t_customization",
      "t_fav_products", "t_prev_ordered_products", "t_pending_orders", "T_HOME", "t_images", "t_menu_ids", "t_home_widgets", "t_pick_up_location"
  };

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // VERSION goes to RoomOpenHelper, which compares it with the version stored in the file to
    // choose between creating, migrating and plainly opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Creates the tables in array order; IF NOT EXISTS lets a rerun over tables that already
        // exist pass without error.
        for (String _sql : CREATE_TABLES) {
          _db.execSQL(_sql);
        }
        // Row 42 is the single row RoomOpenHelper reads the identity hash back from on later
        // opens; INSERT OR REPLACE keeps it one row when this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this when it rebuilds the schema destructively, after which createAllTables
        // runs again; the backticks quote each name as in CREATE_TABLES.
        for (String _table : TABLE_NAMES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the Room builder and is null when none were
        // added, hence the check; they run after createAllTables on a new file.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase has to be set before the tracker and the callbacks run, because both can issue
        // queries through this database object.
        mDatabase = _db;
        // Sets up change tracking on this connection before any onOpen callback can write, so
        // writes made there are seen by observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Accepts any stored schema: columns are not compared with CREATE_TABLES, so a difference
        // only shows up when a DAO's SQL touches it.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name and the helper factory both come from the Room builder's configuration; this
    // class only supplies the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views; only names in
    // TABLE_NAMES can be observed, and the tracker rejects a request to observe any other table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLE_NAMES);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction covers all the deletes, so a failure partway rolls back and leaves every
      // table as it was.
      super.beginTransaction();
      for (String _table : TABLE_NAMES) {
        // DELETE keeps the tables and the sqlite_sequence counters of t_cart and t_home_widgets:
        // if cart_id last reached 7, the first cart row added after a clear still gets 8.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      // endTransaction in finally commits only if setTransactionSuccessful was reached; the
      // checkpoint and VACUUM below run even after a failed delete.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file first, so VACUUM can
      // shrink it; the cursor is closed at once because no rows are needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
  /**
   * volatile lets the unlocked first read in each getter see a fully built DAO stored by another
   * thread. These fields share names with DbHelper methods such as menuDao(), but Java keeps
   * fields and methods apart, so those methods still go through the getters.
   */
  public volatile MenuDao menuDao;

  public volatile AddressDao addressDao;

  public volatile CartDao cartDao;

  public volatile CategoryDataSource categoryDataSource;

  public volatile ProfileDao profileDao;

  public volatile CategoryMenuDao categoryMenuDao;

  public volatile MenuItemDao menuItemDao;

  public volatile HomeDao homeDao;

  public volatile HomeWidgetDataSource homeWidgetDataSource;

  public volatile OrderDao orderDao;

  public volatile CustomizationDao customizationDao;

  public volatile PendingOrderDataSource pendingOrderDataSource;

  public volatile PickupLocationDataSource pickupLocationDataSource;

  public volatile StoreDao storeDao;

  public volatile CartMarker cartMarker;

  public volatile ProductDataSource productDataSource;

  public volatile ImageDao imageDao;

  /**
   * The first check skips the lock once the DAO exists. The second check inside synchronized(this)
   * stops two threads that both saw null from building two DAOs. Every getter locks on this same
   * database object, so a slow constructor here briefly blocks the first use of any other DAO.
   */
  @Override
  public MenuDao getMenuDao() {
    if (menuDao != null) {
      return menuDao;
    } else {
      synchronized(this) {
        if(menuDao == null) {
          menuDao = new MenuDaoImpl(this);
        }
        return menuDao;
      }
    }
  }

  @Override
  public AddressDao getAddressDao() {
    if (addressDao != null) {
      return addressDao;
    } else {
      synchronized(this) {
        if(addressDao == null) {
          addressDao = new AddressDaoImpl(this);
        }
        return addressDao;
      }
    }
  }

  @Override
  public CartDao getCartDao() {
    if (cartDao != null) {
      return cartDao;
    } else {
      synchronized(this) {
        if(cartDao == null) {
          cartDao = new CartDaoImpl(this);
        }
        return cartDao;
      }
    }
  }

  @Override
  public CategoryDataSource getCategoryDataSource() {
    if (categoryDataSource != null) {
      return categoryDataSource;
    } else {
      synchronized(this) {
        if(categoryDataSource == null) {
          // The category source is a CategoryDao, while getCategoryMenuDao builds a separate
          // CategoryMenuDaoImpl, so the two accessors never share an object.
          categoryDataSource = new CategoryDao(this);
        }
        return categoryDataSource;
      }
    }
  }

  @Override
  public ProfileDao getProfileDao() {
    if (profileDao != null) {
      return profileDao;
    } else {
      synchronized(this) {
        if(profileDao == null) {
          profileDao = new ProfileDaoImpl(this);
        }
        return profileDao;
      }
    }
  }

  @Override
  public CategoryMenuDao getCategoryMenuDao() {
    if (categoryMenuDao != null) {
      return categoryMenuDao;
    } else {
      synchronized(this) {
        if(categoryMenuDao == null) {
          categoryMenuDao = new CategoryMenuDaoImpl(this);
        }
        return categoryMenuDao;
      }
    }
  }

  @Override
  public MenuItemDao getMenuItemDao() {
    if (menuItemDao != null) {
      return menuItemDao;
    } else {
      synchronized(this) {
        if(menuItemDao == null) {
          menuItemDao = new MenuItemDaoImpl(this);
        }
        return menuItemDao;
      }
    }
  }

  @Override
  public HomeDao getHomeDao() {
    if (homeDao != null) {
      return homeDao;
    } else {
      synchronized(this) {
        if(homeDao == null) {
          homeDao = new HomeDaoImpl(this);
        }
        return homeDao;
      }
    }
  }

  @Override
  public HomeWidgetDataSource getHomeWidgetDataSource() {
    if (homeWidgetDataSource != null) {
      return homeWidgetDataSource;
    } else {
      synchronized(this) {
        if(homeWidgetDataSource == null) {
          homeWidgetDataSource = new HomeWidgetDao(this);
        }
        return homeWidgetDataSource;
      }
    }
  }

  @Override
  public OrderDao getOrderDao() {
    if (orderDao != null) {
      return orderDao;
    } else {
      synchronized(this) {
        if(orderDao == null) {
          // getOrderDao and getPendingOrderDataSource each build their own PendingOrderDao_Impl in
          // separate fields, so callers of the two get two different objects of one class.
          orderDao = new PendingOrderDao_Impl(this);
        }
        return orderDao;
      }
    }
  }

  @Override
  public CustomizationDao getCustomizationDao() {
    if (customizationDao != null) {
      return customizationDao;
    } else {
      synchronized(this) {
        if(customizationDao == null) {
          customizationDao = new CustomizationDaoImpl(this);
        }
        return customizationDao;
      }
    }
  }

  @Override
  public PendingOrderDataSource getPendingOrderDataSource() {
    if (pendingOrderDataSource != null) {
      return pendingOrderDataSource;
    } else {
      synchronized(this) {
        if(pendingOrderDataSource == null) {
          // PendingOrderDataSource is backed by PendingOrderDao_Impl.
          pendingOrderDataSource = new PendingOrderDao_Impl(this);
        }
        return pendingOrderDataSource;
      }
    }
  }

  @Override
  public PickupLocationDataSource getPickupLocationDataSource() {
    if (pickupLocationDataSource != null) {
      return pickupLocationDataSource;
    } else {
      synchronized(this) {
        if(pickupLocationDataSource == null) {
          // PickupLocationDataSource is backed by PickupLocationDaoImpl.
          pickupLocationDataSource = new PickupLocationDaoImpl(this);
        }
        return pickupLocationDataSource;
      }
    }
  }

  @Override
  public StoreDao getStoreDao() {
    if (storeDao != null) {
      return storeDao;
    } else {
      synchronized(this) {
        if(storeDao == null) {
          storeDao = new StoreDaoImpl(this);
        }
        return storeDao;
      }
    }
  }

  @Override
  public CartMarker getCartMarker() {
    if (cartMarker != null) {
      return cartMarker;
    } else {
      synchronized(this) {
        if(cartMarker == null) {
          // DbHelper.productMenuDao casts this object to ProductMenuDao, and DbHelper's
          // cartMarker(), productDao() and getProductMenuDao() all return this same instance.
          cartMarker = new ProductMenuDao(this);
        }
        return cartMarker;
      }
    }
  }

  @Override
  public ProductDataSource getProductDataSource() {
    if (productDataSource != null) {
      return productDataSource;
    } else {
      synchronized(this) {
        if(productDataSource == null) {
          productDataSource = new ProductDataSourceImpl(this);
        }
        return productDataSource;
      }
    }
  }

  @Override
  public ImageDao getImageDao() {
    if (imageDao != null) {
      return imageDao;
    } else {
      synchronized(this) {
        if(imageDao == null) {
          imageDao = new ImageDaoImpl(this);
        }
        return imageDao;
      }
    }
  }

  /**
   * Declared apart from the fields above but used the same way: volatile, and filled once under
   * the lock on this.
   */
  public volatile MenuIdsDao menuIdsDao;

  public volatile PrevOrderedDaoImpl prevOrderedDao;

  public volatile SavedProductDaoImpl savedProductDao;

  @Override
  public MenuIdsDao getMenuIdsDao() {
    if (menuIdsDao != null) {
      return menuIdsDao;
    } else {
      synchronized(this) {
        if(menuIdsDao == null) {
          menuIdsDao = new MenuIdsDaoImpl(this);
        }
        return menuIdsDao;
      }
    }
  }

  /**
   * The declared return type is the concrete class created here, with no interface in between, and
   * callers receive the cached object after the first call.
   */
  @Override
  public PrevOrderedDaoImpl prevOrderedDao() {
    if (prevOrderedDao != null) {
      return prevOrderedDao;
    } else {
      synchronized(this) {
        if(prevOrderedDao == null) {
          prevOrderedDao = new PrevOrderedDaoImpl(this);
        }
        return prevOrderedDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as prevOrderedDao; the instance lives as long as this database
   * object.
   */
  @Override
  public SavedProductDaoImpl savedProductDao() {
    if (savedProductDao != null) {
      return savedProductDao;
    } else {
      synchronized(this) {
        if(savedProductDao == null) {
          savedProductDao = new SavedProductDaoImpl(this);
        }
        return savedProductDao;
      }
    }
  }
}
