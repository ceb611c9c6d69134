/*
 * Maps one job_apply row through ORMLite, keyed by jid, with an int job status and an int
 * checkedByUser level that JobApplyDao reads and rewrites.
 */
package info.belmeza.novice.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "job_apply")
public class JobApply {
    /**
     * Primary key; the DAO's id lookups and updates match rows by this value.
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
        // Ignores checkedByUser: beans with jid 5 and jobstatus 2 are equal even if one has
        // checkedByUser 0 and the other 1.
        return obj instanceof JobApply ? jid == ((JobApply) obj).jid && jobstatus == ((JobApply) obj).jobstatus : false;
    }

    /**
     * 判断是否已被内置访问查看（checkedByUser 大于 1）
     */
    public boolean isCheckedByInside() {
        // With checkedByUser 1 this returns false while isCheckedByOutside returns true; a value
        // of 2 makes both true.
        return checkedByUser > 1;
    }

    /**
     * 判断是否已被外部访问查看（checkedByUser 大于 0）
     */
    public boolean isCheckedByOutside() {
        return checkedByUser > 0;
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
