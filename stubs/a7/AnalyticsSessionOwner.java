// Stand-in for the Cast framework object that owns the application-analytics sessions; each
// analytics session keeps a reference to it.
package a7;

public class AnalyticsSessionOwner {
}
