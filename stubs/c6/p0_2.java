// Stand-in for a sub-object of the Cast framework's CastOptions (its default is CastOptions.DEFAULT_P0).
package c6;

public class p0_2 {
}
