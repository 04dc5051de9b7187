package com.galsatra.hami.model;

import com.galsatra.hami.entity.Question;
import com.galsatra.hami.model.base.BaseData;
import com.galsatra.hami.model.base.ObjData;

/**
 * 问答列表实体
 * 
 */
public class QuestionData extends BaseData<ObjData<Question>> {

}
