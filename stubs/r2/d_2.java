// Stand-in for Apollo's InputFieldWriter (minified r2.d_2): d = writeString.
package r2;

public interface d_2 {
    void d(String fieldName, String value);
}
