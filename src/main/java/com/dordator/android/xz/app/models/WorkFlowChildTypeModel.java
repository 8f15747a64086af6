package com.dordator.android.xz.app.models;

import com.dordator.android.core.base.Entity;

/**
 * 代办类别（子类别），held in WorkFlowTypeModel's childList. Nothing reads its fields.
 */
public class WorkFlowChildTypeModel extends Entity {

}
