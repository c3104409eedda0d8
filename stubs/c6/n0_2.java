// Stand-in for a sub-object of the Cast framework's CastOptions (its default is CastOptions.DEFAULT_N0).
package c6;

public class n0_2 {
}
