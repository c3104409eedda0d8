// Stand-in for Apollo's ResponseFetcher (minified x2.a_2). The AppSync stand-in keeps no normalized
// cache, so every fetcher reads from the message store and no response comes from a cache.
package x2;

public class a_2 {
    public final String name;

    public a_2(String name) {
        this.name = name;
    }
}
