package android.databinding;

/**
 * The component that the data binding compiler generates for binding adapters; this app has none.
 */
public interface DataBindingComponent {
}
