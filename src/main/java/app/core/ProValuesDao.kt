/*
 * Declares the queries on per-vehicle pro values that the database's implementation provides. Its
 * getInstance shortcut returns the DAO of the AvaCarDatabase singleton, so callers need not reach
 * the database themselves.
 */
package app.core

import de.daldazo.avacar.model.car.ProValue
import de.daldazo.avacar.persistence.AvaCarDatabase
import de.daldazo.avacar.ui.trips.provalues.TripValue

/**
 * Data access for the `pro_values` table; the database's implementation is ProValuesDaoImpl.
 */
abstract class ProValuesDao : BaseDao<ProValue>() {

    /**
     * Fixed table name that this subclass hands to BaseDao through the override.
     */
    override val tableName: String
        get() = "pro_values"

    abstract fun deleteAll()

    abstract fun deleteByVehicle(vehicle: Long)

    abstract fun getValuesByVehicle(vehicle: Long): List<ProValue>

    abstract fun getOrderedTypes(vehicle: Long): List<TripValue>

    abstract fun getUnlockedTypes(vehicle: Long): List<TripValue>

    abstract fun getLockedTypes(vehicle: Long): List<TripValue>

    abstract fun insertValue(value: ProValue): Long

    abstract fun insertAll(values: List<@JvmWildcard ProValue>): LongArray

    abstract fun deleteValue(value: ProValue): Int

    abstract fun updateValue(value: ProValue): Int

    abstract fun getServerIdById(_id: Long): Long

    /**
     * The result may be null, so callers must check it before use.
     */
    abstract fun getValueByVehicleAndType(vehicle: Long, type: TripValue): ProValue?

    abstract fun getValueById(_id: Long): ProValue?

    abstract fun getMaxOrder(vehicle: Long): Int

    abstract fun getUnsyncedValues(): List<ProValue>

    abstract fun getAll(): List<ProValue>

    abstract fun getNewValuesByVehicle(vehicle: Long): List<ProValue>

    abstract fun getNewTypes(vehicle: Long): List<TripValue>

    companion object {
        @JvmStatic
        fun getInstance(): ProValuesDao {
            return AvaCarDatabase.getInstance().getProValuesDao()
        }
    }
}
