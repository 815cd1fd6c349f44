/*
 * A classifier for a type parameter, exposing its declared upper bounds as a list of KType.
 */
package app.core;

import java.util.List;

public interface TypeParameterInfo extends KClassifier {
    List<KType> getUpperBounds();
}
