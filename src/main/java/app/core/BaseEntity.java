package app.core;

import java.io.Serializable;

/** Base of the offers SDK's results; a plain one stands for a result that carries nothing. */
public class BaseEntity implements Serializable {
}
