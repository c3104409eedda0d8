// Stand-in for Apollo's InputFieldMarshaller (minified r2.c_2): writes an operation's variables.
package r2;

public interface c_2 {
    void a(d_2 writer);
}
