// Stands in for androidx.databinding.DataBindingComponent (the data-binding runtime, not served by
// Maven Central): what a binding takes its binding adapters from; the app's bindings use none.
package androidx.databinding;

public interface DataBindingComponent {
}
