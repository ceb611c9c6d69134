/*
 * Maps one job_resume row through ORMLite with the same three int columns as JobApply;
 * JobResumeDao stores, queries and rewrites these rows.
 */
package info.belmeza.novice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "job_resume")
public class JobResume {
    /**
     * Primary key, so createIfNotExists, queryForId and idExists in JobResumeDao all key on it.
     */
    @DatabaseField(id = true)
    private int jid;
    @DatabaseField
    private int jobstatus;
    @DatabaseField
    private int checkedByUser;

    public int getJid() {
        return jid;
    }

    public void setJid(int jid) {
        this.jid = jid;
    }

    public int getJobstatus() {
        return jobstatus;
    }

    public void setJobstatus(int jobstatus) {
        this.jobstatus = jobstatus;
    }

    public int getCheckedByUser() {
        return checkedByUser;
    }

    public void setCheckedByUser(int checkedByUser) {
        this.checkedByUser = checkedByUser;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses jid and jobstatus only, so two beans that differ just in checkedByUser
        // compare equal.
        return obj instanceof JobResume ? jid == ((JobResume) obj).jid && jobstatus == ((JobResume) obj).jobstatus : false;
    }

    /**
     * 判断是否已被内置访问查看（checkedByUser 等于 1）
     */
    public boolean isCheckedByInside() {
        // An exact match: a stored 2 gives false here, though JobApply's version returns true for
        // 2.
        return checkedByUser == 1;
    }

    @Override
    public String toString() {
        return "JobApply{" +
                "jid='" + jid + '\'' +
                ", jobstatus='" + jobstatus + '\'' +
                ", checkedByUser=" + checkedByUser +
                '}';
    }
}
