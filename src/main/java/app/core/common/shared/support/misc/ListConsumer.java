/*
 * Shared RxJava Consumer that casts each received object to List and does nothing further.
 */
package app.core.common.shared.support.misc;

import java.util.List;

public final class ListConsumer implements io.reactivex.functions.Consumer {

    public static final ListConsumer instance = new ListConsumer();

    private ListConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
    }
}
