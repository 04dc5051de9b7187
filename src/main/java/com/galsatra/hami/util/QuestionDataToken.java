package com.galsatra.hami.util;

import com.a.a.c.a_2;
import com.galsatra.hami.model.QuestionData;

/**
 * Only a carrier for QuestionData; JsonUtil.questionDataType is read from it.
 */
final class QuestionDataToken extends a_2<QuestionData> {
}
