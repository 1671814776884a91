package androidx.databinding;

/**
 * What the data binding compiler generates for the app. Every binding adapter the layouts use is
 * static, so it has no getters.
 */
public interface DataBindingComponent {
}
