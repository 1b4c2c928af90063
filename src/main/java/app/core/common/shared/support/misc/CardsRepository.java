/*
 * Also keeps the component it hands to BaseRepository in a public field, so callers can reach it
 * directly.
 */
package app.core.common.shared.support.misc;

/**
 * The repository of the favourite-products screen, over the app component (named appComponent by
 * its callers): the database whose menu and favourite tables the screen reads, and the
 * preferences that give the current menu.
 */
public class CardsRepository extends BaseRepository {

    public final AppComponent appComponent;

    public CardsRepository(AppComponent appComponent) {
        super(appComponent);
        this.appComponent = appComponent;
    }
}
