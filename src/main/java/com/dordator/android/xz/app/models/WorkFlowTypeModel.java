/*
 * Data holder extending Entity for a category with a name, a code and a list of
 * WorkFlowChildTypeModel children; the accessors store values unchanged.
 */
package com.dordator.android.xz.app.models;

import com.dordator.android.core.base.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 代办类别（父类别）
 */

public class WorkFlowTypeModel extends Entity {


    /**
     * 分类名字
     */
    private String workflowClassName;
    /**
     * 类别代码
     */

    private String workflowClassCode;
    /***
     * 下级对应类别
     */
    private List<WorkFlowChildTypeModel> childList=new ArrayList<>();




    public String getWorkflowClassCode() {
        return workflowClassCode;
    }

    public void setWorkflowClassCode(String workflowClassCode) {
        this.workflowClassCode = workflowClassCode;
    }

    public String getWorkflowClassName() {
        return workflowClassName;
    }

    public void setWorkflowClassName(String workflowClassName) {
        this.workflowClassName = workflowClassName;
    }

    /**
     * Returns the held list itself. It starts as an empty ArrayList, so it is non-null unless
     * setChildList passes null, and any edits by callers change this model.
     */
    public List<WorkFlowChildTypeModel> getChildList() {
        return childList;
    }

    public void setChildList(List<WorkFlowChildTypeModel> childList) {
        this.childList = childList;
    }


}
