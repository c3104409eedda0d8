// javax.inject.Provider under the minified name a shaded dagger factory uses.
package gh;

public interface a_2 extends javax.inject.Provider {
}
