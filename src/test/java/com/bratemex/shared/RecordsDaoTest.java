/*
 * Exercises RecordsDao with records kept apart per user key, 007 and 008. The tests check
 * newest-first order, the count limit on reads, and that adding an existing record moves it to the
 * front. They also check that deleting one user's records fires the change callback once and
 * leaves the other user's records alone.
 */
package com.bratemex.shared;

import static org.junit.Assert.assertEquals;

import com.bratemex.MyApplication;
import com.bratemex.db.RecordsDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecordsDaoTest {

    @Test
    public void newestFirstAtMostTheLimitAndASearchAgainMovesToTheFront() {
        RecordsDao dao = new RecordsDao(MyApplication.getContext(), "007");
        // A record under a second key checks that reads and deletes stay within one key.
        RecordsDao other = new RecordsDao(MyApplication.getContext(), "008");
        other.addRecords("别人的");
        for (int i = 1; i <= 12; i++) {
            dao.addRecords("k" + i);
        }
        // Adding k3 again moves it to the front instead of keeping a second copy: 12 distinct keys
        // give 12 rows, not 13.
        dao.addRecords("k3");
        assertEquals(Arrays.asList("k3", "k12", "k11", "k10"), dao.getRecordsByNumber(4));
        // The count caps the result: 10 of the 12 when 10 are asked for, all 12 when 20 are.
        assertEquals(10, dao.getRecordsByNumber(10).size());
        assertEquals(12, dao.getRecordsByNumber(20).size());
    }

    @Test
    public void deletingAllOfOneUserTellsTheScreen() {
        RecordsDao dao = new RecordsDao(MyApplication.getContext(), "007");
        RecordsDao other = new RecordsDao(MyApplication.getContext(), "008");
        dao.addRecords("火锅");
        other.addRecords("奶茶");
        final int[] told = {0};
        dao.setNotifyDataChanged(new RecordsDao.NotifyDataChanged() {
            @Override
            public void notifyDataChanged() {
                told[0]++;
            }
        });
        dao.deleteUsernameAllRecords();
        // One notification for the whole delete, not one per record.
        assertEquals(1, told[0]);
        assertEquals(0, dao.getRecordsByNumber(10).size());
        assertEquals(Arrays.asList("奶茶"), other.getRecordsByNumber(10));
    }
}
