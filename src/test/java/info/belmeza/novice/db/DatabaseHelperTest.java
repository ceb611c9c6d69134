/*
 * Checks the ORMLite-backed tables of job applications and received resumes under Robolectric.
 * Rows are keyed by jid, and a first save of a jid wins over later saves of it. updateCheck raises
 * the check state, update replaces one row's state, and clear empties the table. Each test builds
 * its DAOs on the Robolectric application after the shared helper is dropped.
 */
package info.belmeza.novice.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import info.belmeza.novice.db.bean.JobApply;
import info.belmeza.novice.db.bean.JobResume;
import info.belmeza.novice.db.dao.JobApplyDao;
import info.belmeza.novice.db.dao.JobResumeDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The local copies of the applications (student) and received resumes (company) that mark
 * changed states with dots.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * ORMLite keeps one helper for the process; a new test's application gets a new one.
     */
    @Before
    public void freshDatabase() {
        OpenHelperManager.setHelper(null);
    }

    /**
     * Builds an application row with only jid and job status set, so getByArgs(1) finds none of
     * these rows until updateCheck runs.
     */
    private static JobApply apply(int jid, int status) {
        JobApply bean = new JobApply();
        bean.setJid(jid);
        bean.setJobstatus(status);
        return bean;
    }

    @Test
    public void applicationsAreStoredMarkedAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        JobApplyDao dao = new JobApplyDao(context);
        // Three saves give two rows: the second save of 12345 adds nothing, which leaves jids
        // 12345 and 678.
        dao.sava(apply(12345, 1));
        dao.sava(apply(12345, 3));
        dao.sava(apply(678, 1));
        assertEquals(2, dao.findAll().size());
        assertTrue(dao.idExists(12345));
        // a second save of the same jid keeps the first row
        assertEquals(0, dao.getByArgs(1).size());

        // Marks every stored application with check state 1, so both rows now match getByArgs(1).
        dao.updateCheck("1");
        assertEquals(2, dao.getByArgs(1).size());
        assertEquals(1, dao.getCheckStateById(678));

        // A fresh bean with jid 678 and check state 2 replaces that row's state through update.
        JobApply seen = apply(678, 1);
        seen.setCheckedByUser(2);
        dao.update(seen);
        assertTrue(dao.findAll().contains(seen));
        assertEquals(2, dao.getCheckStateById(678));

        dao.clear();
        assertTrue(dao.findAll().isEmpty());
        assertFalse(dao.idExists(12345));
    }

    @Test
    public void receivedResumesHaveTheirOwnTable() {
        Context context = RuntimeEnvironment.getApplication();
        JobResumeDao dao = new JobResumeDao(context);
        JobResume resume = new JobResume();
        resume.setJid(42);
        resume.setJobstatus(2);
        dao.sava(resume);
        // Takes the jid as an int here, unlike the String argument of JobApplyDao.updateCheck. The
        // application table is still empty afterwards, which shows the two DAOs write to different
        // tables.
        dao.updateCheck(42);
        assertEquals(1, dao.getCheckStateById(42));
        assertTrue(new JobApplyDao(context).findAll().isEmpty());
    }
}
