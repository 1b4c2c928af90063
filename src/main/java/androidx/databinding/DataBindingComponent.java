// The interface that the data-binding compiler generates in an app build (androidx.databinding.DataBindingComponent):
// one getter per class of binding adapters. The app declares no binding adapters, so, as generated, it is empty.
package androidx.databinding;

/**
 * Has no members, so an implementing class has nothing to supply.
 */
public interface DataBindingComponent {
}
