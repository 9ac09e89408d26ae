/*
 * Declares getters for three components: primary, secondary and tertiary.
 */
package unnamed;

public interface ComponentProvider {
  PrimaryComponent getPrimary();

  SecondaryComponent getSecondary();

  TertiaryComponent getTertiary();
}
