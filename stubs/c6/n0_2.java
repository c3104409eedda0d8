// Stand-in for a sub-object of the Cast framework's CastOptions (its default is CastOptions.x).
package c6;

public class n0_2 {
}
