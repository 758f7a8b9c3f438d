/*
 * Turns JSON array strings from the server into lists of disease alert and question beans using
 * json-simple. Parsing goes through the factory below, so JSON objects arrive as LinkedHashMap,
 * which both loops cast each element to. A null string or a ParseException gives a null list,
 * while an empty array gives an empty list. Any missing key, or a value of another type, throws at
 * runtime and is not caught.
 */
package com.norroro.busness;

import com.norroro.bean.Answer;
import com.norroro.bean.DiseaseAlertData;
import com.norroro.bean.Question;
import com.norroro.bean.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ParserManager
{

	/**
	 * This method returns the container factory
	 * 
	 * @return ContainerFactory
	 */
	public static ContainerFactory getContainFactory()
	{

		return new ContainerFactory()
		{
			public List creatArrayContainer()
			{
				return new LinkedList();
			}

			// A plain HashMap here would make the LinkedHashMap casts below throw
			// ClassCastException.
			public Map createObjectContainer()
			{
				return new LinkedHashMap();
			}

		};
	}

	/**
	 * this method creates the disease
	 * alert data list from the json string
	 * 
	 * @param jsonString
	 *            the json string for giving the disease alert data
	 * @return List<DiseaseAlertData>
	 *         
	 *            
	 */
	@SuppressWarnings("unchecked")
	public static List<DiseaseAlertData> createDiseaseAlertList(String jsonString)
	{
		List<DiseaseAlertData> dfsDataList = null;
		List jsonList = null;
		
		if(jsonString!=null)
		{
			JSONParser parser = new JSONParser();			
			try
			{
				// The top-level value must be a JSON array; an object would fail the List cast.
				jsonList = (List) parser.parse(jsonString, getContainFactory());

			} catch (ParseException e)
			{
				// Swallowed: jsonList stays null, so the method returns null.
				e.printStackTrace();
			}
		}

		if (null != jsonList)
		{
			dfsDataList = new ArrayList<DiseaseAlertData>();
			Iterator iter = jsonList.iterator();
			while (iter.hasNext())
			{
				LinkedHashMap map = (LinkedHashMap) iter.next();
			
				DiseaseAlertData data = new DiseaseAlertData();

				data.setDayName(map.get("dayName").toString());
				// json-simple parses whole numbers as Long, hence the cast before intValue.
				data.setDayNum(((Long) map.get("dayNum")).intValue());
				data.setMonthName(map.get("monthName").toString());
				data.setDaySuffix(map.get("daySuffix").toString());
				data.setSeverityValue(((Long) map.get("severityValue")).intValue());
				data.setfDayStr(map.get("fDayStr").toString());
				data.setTehsilName(map.get("tehsilName").toString());
				// Coordinates must carry a fraction, e.g. 28.0 rather than 28, since a whole
				// number parses as Long and the Double cast would throw.
				data.setLatitude(((Double) map.get("latitude")).floatValue());
				data.setLongitude(((Double) map.get("longitude")).floatValue());

				dfsDataList.add(data);
			}
		}
		return dfsDataList;
	}
	

	/**
	 * this method creates the question
	 * list from the json string
	 * 
	 * @param jsonString
	 *            the json string for giving the question list
	 * @return List<Question>
	 *         
	 *            
	 */
	@SuppressWarnings("unchecked")
	public static List<Question> createQuestionList(String jsonString)
	{
		List<Question> questionList = null;
		List jsonList = null;
		
		if(jsonString!=null)
		{
			JSONParser parser = new JSONParser();			
			try
			{
				jsonList = (List) parser.parse(jsonString, getContainFactory());

			} catch (ParseException e)
			{
				e.printStackTrace();
			}
		}

		if (null != jsonList)
		{
			questionList = new ArrayList<Question>();
			Iterator iter = jsonList.iterator();
			while (iter.hasNext())
			{
				LinkedHashMap map = (LinkedHashMap) iter.next();
			
				Question data = new Question();

				data.setId(((Long) map.get("id")).intValue());
				data.setName(map.get("name").toString());
				data.setCreatedDate(map.get("createdDate").toString());
				
				// The nested user object is required; without it userMap is null and the next line
				// throws.
				Map userMap = (Map)map.get("user");
				User user=new User();
			
				user.setId(((Long) userMap.get("id")).intValue());
				user.setFirstName(userMap.get("firstName").toString());
		
				data.setUser(user);
				
					// answerList is optional: if it is absent or empty, setAnswerList is never
					// called for this question.
					List answer =  (List)map.get("answerList");
					
					if(answer!=null)
					{
						if(answer.size()>0)
						{
							
							// an id of 0 in the first entry means there are no answers
							int id=((Long)((LinkedHashMap)answer.get(0)).get("id")).intValue();
							
							// Only the first entry is checked: [{"id":0}] means no answers, but
							// [{"id":5},{"id":0}] keeps both entries.
							if(id!=0)
							{
								Iterator iter1 = answer.iterator();
								
								List<Answer> answerList = new ArrayList<Answer>();
								
								while (iter1.hasNext())
								{
									Answer answerData=new Answer();
									// Each answer has the same shape as a question, including its
									// own nested user object.
									LinkedHashMap answerMap = (LinkedHashMap) iter1.next();
									
									answerData.setId(((Long) answerMap.get("id")).intValue());
									answerData.setName(answerMap.get("name").toString());
									answerData.setCreatedDate(answerMap.get("createdDate").toString());
									
									Map answerUserMap = (Map)answerMap.get("user");
									User answerUser=new User();
									
									answerUser.setId(((Long) answerUserMap.get("id")).intValue());
									answerUser.setFirstName(answerUserMap.get("firstName").toString());
									
									answerData.setUser(answerUser);
									
									answerList.add(answerData);
								}
								
								data.setAnswerList(answerList);
							}
						}
						
					}	
				
				// Added whether or not answers were attached.
				questionList.add(data);
			}
		}
		return questionList;
	}

}
