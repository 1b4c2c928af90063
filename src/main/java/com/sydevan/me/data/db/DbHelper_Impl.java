package com.sydevan.me.data.db;

import app.core.common.shared.support.misc.OrderDaoImpl;
import app.core.common.shared.support.misc.ProfileDao;
import app.core.common.shared.support.misc.ProfileDaoImpl;
import app.core.common.shared.support.misc.CustomizationDao;
import app.core.common.shared.support.misc.CustomizationDaoImpl;
import app.core.common.shared.support.misc.PendingOrderDataSource;
import app.core.common.shared.support.misc.AddressDao;
import app.core.common.shared.support.misc.PendingOrderDao;
import app.core.common.shared.support.misc.AddressDaoImpl;
import app.core.common.shared.support.misc.PickupLocationDataSource;
import app.core.common.shared.support.misc.PickupLocationDao;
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

/**
 * Every getter below creates its DAO lazily, once per database object, with double-checked locking
 * on this.
 */
public final class DbHelper_Impl extends DbHelper {
  /**
   * These fields are volatile so that a thread reading them outside the lock sees a DAO that has
   * been fully constructed, not just a reference to it.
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

  @Override
  public MenuDao getMenuDao() {
    // This is the fast path, which takes no lock once the DAO exists.
    if (menuDao != null) {
      return menuDao;
    } else {
      // The check is repeated under the lock so that two threads racing past the first check still
      // build only one MenuDaoImpl.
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
          // The interface type and the implementing class differ in name here: CategoryDataSource
          // is backed by CategoryDao.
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
          // HomeWidgetDataSource is backed by HomeWidgetDao.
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
          orderDao = new OrderDaoImpl(this);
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
          // PendingOrderDataSource is backed by PendingOrderDao.
          pendingOrderDataSource = new PendingOrderDao(this);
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
          // PickupLocationDataSource is backed by PickupLocationDao.
          pickupLocationDataSource = new PickupLocationDao(this);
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
          // CartMarker is backed by ProductMenuDao, so the getter name does not match the class
          // that is built.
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
      // The lock is the database object itself, the same one every getter uses, so building one
      // DAO blocks the first creation of any other DAO.
      synchronized(this) {
        if(imageDao == null) {
          imageDao = new ImageDaoImpl(this);
        }
        return imageDao;
      }
    }
  }
}
