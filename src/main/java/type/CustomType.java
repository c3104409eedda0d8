package type;

import com.apollographql.apollo.api.ScalarType;

/**
 * Custom GraphQL scalars of the AppSync schema that the generated operations read. AWSJSON values
 * are handed to the app as their JSON text.
 */
public enum CustomType implements ScalarType {
  AWSJSON
}
