// Stand-in for Apollo's OperationName (minified r2.f_2).
package r2;

public interface f_2 {
    String name();
}
