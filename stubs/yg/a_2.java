// Stand-in for dagger's Factory (a javax.inject.Provider), under its minified name.
package yg;

public interface a_2 extends javax.inject.Provider {
}
