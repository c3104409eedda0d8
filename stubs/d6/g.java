// Stand-in for the Cast framework's NotificationOptions and its Builder.
package d6;

public class g {
    public final String targetActivityClassName;

    g(String targetActivityClassName) {
        this.targetActivityClassName = targetActivityClassName;
    }

    public static class a_2 {
        // The activity the media notification opens.
        public String a;

        // build()
        public g a() {
            return new g(a);
        }
    }
}
