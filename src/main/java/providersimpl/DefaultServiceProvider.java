package providersimpl;

import providers.ServiceProvider;

// The one ServiceProvider implementation.
public final class DefaultServiceProvider implements ServiceProvider {
}
