/*
 * Write-only wrapper around the result list: only a setter exists, so the list is set before
 * serialization and is never read back here.
 */
package com.uh.medicine.entity;

import java.util.ArrayList;

/**
 * 档案管理提交的档案列表（表单字段 list 的 JSON：{"result":[...]}）
 */
public class ManagerArchivesListResultEntity {
    private ArrayList<ManagerArchivesListItemEntity> result;

    public void setResult(ArrayList<ManagerArchivesListItemEntity> result) {
        this.result = result;
    }
}
