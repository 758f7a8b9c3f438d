/*
 * Checks ParserManager's conversion of JSON text into beans on plain JUnit, with no Android
 * runner. One test covers question lists with nested answers, each carrying its own user; the
 * other covers disease alert days with numeric fields. Both parsers return null, rather than
 * throwing or giving an empty list, on text that is not JSON or on null input.
 */
package com.norroro.busness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norroro.bean.DiseaseAlertData;
import com.norroro.bean.Question;

import java.util.List;

import org.junit.Test;

public class ParserManagerTest {

    /**
     * The asker with id 1 is spliced into both questions, so the answer's own user with id 2 can
     * be told apart from it.
     */
    private static final String ASKER = "\"user\":{\"id\":1,\"firstName\":\"Ravi\"}";

    @Test
    public void questionListKeepsEachAnswersOwnUserAndReadsAFirstIdOfZeroAsNoAnswers() {
        List<Question> questions = ParserManager.createQuestionList("["
                + "{\"id\":1,\"name\":\"Q1\",\"createdDate\":\"d1\"," + ASKER + ",\"answerList\":"
                + "[{\"id\":4,\"name\":\"A1\",\"createdDate\":\"d2\",\"user\":{\"id\":2,\"firstName\":\"Meena\"}}]},"
                + "{\"id\":2,\"name\":\"Q2\",\"createdDate\":\"d3\"," + ASKER + ",\"answerList\":[{\"id\":0}]}]");

        assertEquals("Ravi", questions.get(0).getUser().getFirstName());
        assertEquals("A1", questions.get(0).getAnswerList().get(0).getName());
        assertEquals("Meena", questions.get(0).getAnswerList().get(0).getUser().getFirstName());
        assertNull(questions.get(1).getAnswerList());
        assertNull(ParserManager.createQuestionList("not json"));
    }

    @Test
    public void diseaseAlertListReadsEveryDay() {
        List<DiseaseAlertData> days = ParserManager.createDiseaseAlertList("[{\"dayName\":\"Sat\",\"dayNum\":12,"
                + "\"monthName\":\"Dec\",\"daySuffix\":\"th\",\"severityValue\":3,\"fDayStr\":\"2026-12-12\","
                + "\"tehsilName\":\"Haveli\",\"latitude\":18.52,\"longitude\":73.86}]");

        assertEquals(1, days.size());
        assertEquals(12, days.get(0).getDayNum());
        assertEquals(3, days.get(0).getSeverityValue());
        // Longitude arrives as a JSON double but is read back as a float, so it is compared within
        // 0.001.
        assertEquals(73.86f, days.get(0).getLongitude(), 0.001f);
        assertNull(ParserManager.createDiseaseAlertList(null));
    }
}
