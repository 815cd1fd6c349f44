package de.daldazo.weconnect.ui.map.guide_inform

import de.daldazo.dmplib.model.guide_inform.Destination

// Orders destinations newest first, by last use or, if never used, by creation time.
internal object TimestampComparator : Comparator<Destination> {
    override fun compare(destination1: Destination?, destination2: Destination?): Int {
        // A lastUsed of zero or less counts as never used, so creation time is used.
        val t1 = if((destination1!!.lastUsed > 0)) destination1.lastUsed else destination1.created
        val t2 = if((destination2!!.lastUsed > 0)) destination2.lastUsed else destination2.created

        // Reversed comparison sorts descending: t1=200, t2=100 gives -1, so destination1 comes
        // first.
        return if(t2 < t1) {
            -1
        } else if(t2 == t1) {
            0
        } else {
            1
        }
    }
}
