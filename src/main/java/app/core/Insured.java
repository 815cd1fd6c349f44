/*
 * Interface extending Marker3 that requires implementers to supply a Policy through getPolicy.
 */
package app.core;

public interface Insured extends Marker3 {

	Policy getPolicy();
}
