package com.galsatra.hami.util;

import com.google.gson.reflect.TypeToken;
import com.galsatra.hami.model.QuestionData;

/**
 * Only a carrier for QuestionData; JsonUtil.QUESTION_DATA_TYPE is read from it.
 */
final class QuestionDataToken extends TypeToken<QuestionData> {
}
