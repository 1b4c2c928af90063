/*
 * A plain holder pairing a Home with its widget list; both start as null.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.db.entity.Home;
import com.sydevan.me.data.db.entity.HomeWidgets;

import java.util.List;

/**
 * The saved home of one language and country with its widgets.
 */
public class HomeWithWidgets {

    public Home home;
    public List<HomeWidgets> widgets;
}
