/*
 * What the data-binding compiler would generate for this app (there is no Gradle build here): the component
 * interface. The app declares no binding adapters, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
