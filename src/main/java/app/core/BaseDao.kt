/*
 * Wraps subclass-provided raw insert, update and delete calls with failure handling, logging and
 * change notifications. Subclasses supply the raw operations, the table name and the local-id
 * mapping. The public insert, update and delete methods call those, then pass every registered
 * ContentObserver a slash-separated URI describing the changed row. The WithoutNotify variants,
 * and update with isNotify false, change data without informing observers. Server ids are read or
 * filled in only when supportsServerId returns true.
 */
package app.core

import de.daldazo.avacar.model.car.CarData
import de.daldazo.avacar.persistence.IdentifiableEntity

abstract class BaseDao<T : IdentifiableEntity> {
    private val TAG = javaClass.simpleName
    protected open val tableName: String = ""
    open val type: Class<T>? = null

    /**
     * Returning true requires every T to implement HasId, because insert, update and delete cast
     * the instance to HasId to read serverId.
     */
    protected open fun supportsServerId() : Boolean {
        return false
    }

    /**
     * Appended after the double slash of each notification URI, so the default empty string leaves
     * the URI ending in "//".
     */
    protected open fun getExtraForBackup(instance: T) : String {
        return ""
    }

    abstract fun insertAllRaw(instance: List<T>) : LongArray

    abstract fun insertRaw(instance: T) : Long

    abstract fun updateRaw(instance : T) : Int

    /**
     * Returns the row id from insertRaw, or -1, and writes a successful id into instance.id.
     * onFailure gets null when insertRaw returns -1, and gets the exception when insertRaw throws;
     * an exception raised after an id was returned is only logged.
     */
    open fun insertWithoutNotify(instance: T, onFailure: (ex: Exception?) -> Unit = {}) : Long {
        var result = -1L
        try {
            result = insertRaw(instance)
            if(result != -1L) {
                instance.id = result
            } else {
                onFailure(null)
            }
        } catch(e: Exception) {
            AppLogger.e(TAG, "Crashed while inserting ${instance.javaClass.simpleName}", e)

            if(result == -1L) {
                onFailure(e)
            }
        }

        AppLogger.i(TAG, "Inserted ${instance.javaClass.simpleName} with result: $result")
        return result
    }

    // Called when an insert started through insertReportingFailure fails
    protected open fun onInsertFailure(instance: T) {

    }

    open fun insertReportingFailure(instance: T) : Long {
        return insert(instance) {
            onInsertFailure(instance)
        }
    }

    open fun insert(instance: T) : Long {
        return insert(instance) {}
    }

    /**
     * Notifies only on success, with the URI tableName/id/serverId//extra; for example table
     * "trips", new id 5, no server id support and empty extra give "trips/5/0//".
     */
    open fun insert(instance: T, onFailure: (ex: Exception?) -> Unit) : Long {
        val result = insertWithoutNotify(instance, onFailure)
        if(result != -1L && observers.size > 0) {
            notifyObservers(tableName + "/" + result + "/${if(supportsServerId()) {
                (instance as HasId).serverId
            } else {
                0L
            }}//${getExtraForBackup(instance)}")
        }
        return result
    }

    abstract fun deleteAllWithoutNotify(instances: List<T>) : Int

    open fun update(instance: T) : Int {
        return update(instance, true, false)
    }

    @JvmOverloads
    fun update(instance: T, isNotify: Boolean, isServerIdUpdate: Boolean = false) : Int {
        if (instance is HasId && !isServerIdUpdate && supportsServerId()) {
            if (instance.serverId <= 0) {
                val localId = toLocalId(instance.id)
                instance.serverId = localId
            }
        }

        val tmi = updateRaw(instance)

        if(tmi > 0 && isNotify) {
            if (observers.size > 0) {
                notifyObservers(tableName + "/" + (instance.id) + "/${if(supportsServerId()) {
                    (instance as HasId).serverId
                } else {
                    0L
                }}//${getExtraForBackup(instance)}")
            }
        }
        return tmi
    }

    abstract fun deleteWithoutNotify(instance: T) : Int

    /**
     * Deletes one at a time through delete(instance), so each instance sends its own notification;
     * the result is the sum of rows removed.
     */
    open fun delete(instances: List<T>) : Int {
        var result = 0

        instances.forEach {
            result += delete(it)
        }

        return result
    }

    open fun delete(instance: T) : Int {
        val result = deleteWithoutNotify(instance)
        if(observers.size > 0) {
            var uri = tableName + "/" + (instance.id) + "/${if(supportsServerId()) {
                (instance as HasId).serverId
            } else {
                0L
            }}"

            // CarData deletions add the model name as an extra path segment before the "//" and
            // the extra.
            if(instance is CarData) {
                uri += "/${instance.modelName}"
            }
            notifyObservers(uri + "//" + getExtraForBackup(instance))
        }

        return result
    }

    private val observers: ArrayList<ContentObserver> = ArrayList()

    interface ContentObserver {

        fun onChange(uri: String)

    }

    fun registerObserver(observer: ContentObserver) {
        // Registering the same observer twice has no effect, so each change reaches it once.
        if(!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    fun notifyObservers(uri: String) {
        // Iterating over an array copy lets an observer register another observer inside onChange
        // without disturbing this loop.
        for(observer in observers.toTypedArray()) {
            observer.onChange(uri)
        }
    }

    abstract fun toLocalId(id : Long) : Long

}
