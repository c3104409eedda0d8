package providers;

// The service interface CastUtils.loadServices loads implementations of.
public interface ServiceProvider {
}
