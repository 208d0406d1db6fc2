package com.pelmenia.kaizerus

import org.junit.Assert.assertEquals
import org.junit.Test

/** The generated R keeps the ids that ResourceIds (the app's R table under another name) lists. */
class ResourceIdsTest {
    @Test
    fun generatedIdsEqualResourceIds() {
        var checked = 0
        for (table in ResourceIds::class.java.declaredClasses) {
            val r = Class.forName("com.pelmenia.kaizerus.R$" + table.simpleName)
            for (field in table.declaredFields) {
                assertEquals("${table.simpleName}.${field.name}", field.getInt(null), r.getField(field.name).getInt(null))
                checked++
            }
        }
        assertEquals(561, checked)
    }
}
