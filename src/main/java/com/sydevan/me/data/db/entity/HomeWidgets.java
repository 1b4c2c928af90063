/*
 * Only public fields. widgetData holds a parsed HomeJsonData object rather than raw text, and
 * extras is free text. sequence and status are plain ints that this class does not interpret.
 * products and pendingOrder stay null until the home screen sets them.
 */
package com.sydevan.me.data.db.entity;

import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;

import java.util.List;

import app.core.common.shared.support.misc.CartEntry;

/**
 * A row of t_home_widgets: one widget of the home feed saved for a language and country
 * (langCountry, the key of its T_HOME row), with the widget's JSON (widgetData), its id, place and
 * status. The home screen attaches what it shows with the widget: the menu products of a
 * best-seller or what's-new widget and the order of a track-order or reorder widget.
 */
public class HomeWidgets {

    public int id;
    public int widgetId;
    public int sequence;
    public int status;
    public String language;
    public String langCountry;
    public HomeJsonData widgetData;
    public String extras;

    /** Not stored: the menu products the widget shows. */
    public List<CartEntry> products;

    /** Not stored: the order the widget shows. */
    public PendingOrderUIDTO pendingOrder;
}
