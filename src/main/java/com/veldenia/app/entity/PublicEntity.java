package com.veldenia.app.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.List;

/**
 * The API's common answer. Used raw, its entity is the user bean (log-in, profile, agent data,
 * exam record); typed, the entity is a bean that extends it (PlayInfoEntity, PlayCodeInfoEntity).
 * Also holds the course and teacher beans that many answers share.
 */
public class PublicEntity<T extends PublicEntity.EntityBean> {

    private boolean success;
    private String message;
    @JsonAdapter(EntityAdapterFactory.class)
    private T entity;
    private String sessionId;
    /** Next step after log-in: "MOBILE" (bind a phone), "SUBJECT" (choose subjects) or null. */
    private String status;
    private boolean thirdLogin;
    private String shareKey;
    /** "ON" or "OFF". */
    private String agentSwitch;
    private int selaSwitch;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getEntity() {
        return entity;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStatus() {
        return status;
    }

    public boolean isThirdLogin() {
        return thirdLogin;
    }

    public String getShareKey() {
        return shareKey;
    }

    public String getAgentSwitch() {
        return agentSwitch;
    }

    public int getSelaSwitch() {
        return selaSwitch;
    }

    /**
     * Reads entity as its declared type, or as the user bean when PublicEntity is used raw (Gson
     * alone would make a map of it then).
     */
    static class EntityAdapterFactory implements TypeAdapterFactory {

        @Override
        @SuppressWarnings("unchecked")
        public <E> TypeAdapter<E> create(Gson gson, TypeToken<E> type) {
            Type entityType = type.getType() instanceof TypeVariable ? EntityBean.class : type.getType();
            return (TypeAdapter<E>) gson.getAdapter(TypeToken.get(entityType));
        }
    }

    /**
     * The user: account, profile, child data, agent figures, and the state of a saved exam record.
     */
    public static class EntityBean implements Serializable {

        private int id;
        private String nickname;
        private String avatar;
        private String mobile;
        private String email;
        private String realName;
        private int gender;
        private String birthday;
        private String userInfo;
        private String userKeyWord;
        private String userStatus;
        /** 1 once the child data is filled in. */
        private int isBabyData;
        private String babyName;
        private String babyBirthday;
        private String babyGender;
        private String babyEnglishLevel;
        private boolean agentUser;
        private AgentIncomeBean agentIncome;
        private int customerNum;
        private int userType;
        private String sunNum;
        private boolean invite;
        private String shareUrl;
        private String agentUserName;
        private int status;
        private int marked;
        private int marking;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getRealName() {
            return realName;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getUserInfo() {
            return userInfo;
        }

        public String getUserKeyWord() {
            return userKeyWord;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public int getIsBabyData() {
            return isBabyData;
        }

        public String getBabyName() {
            return babyName;
        }

        public String getBabyBirthday() {
            return babyBirthday;
        }

        public String getBabyGender() {
            return babyGender;
        }

        public String getBabyEnglishLevel() {
            return babyEnglishLevel;
        }

        public boolean isAgentUser() {
            return agentUser;
        }

        public AgentIncomeBean getAgentIncome() {
            return agentIncome;
        }

        public int getCustomerNum() {
            return customerNum;
        }

        public int getUserType() {
            return userType;
        }

        public String getSunNum() {
            return sunNum;
        }

        public boolean isInvite() {
            return invite;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getAgentUserName() {
            return agentUserName;
        }

        /** Exam record: 1 when the paper is only closed. */
        public int getStatus() {
            return status;
        }

        /** Exam record: 2 when already marked. */
        public int getMarked() {
            return marked;
        }

        /** Exam record: 1 when the user marks it himself. */
        public int getMarking() {
            return marking;
        }

        public static class AgentIncomeBean implements Serializable {

            private String incomeSumPrice;
            private String orderNum;

            public String getIncomeSumPrice() {
                return incomeSumPrice;
            }

            public String getOrderNum() {
                return orderNum;
            }
        }
    }

    /**
     * A course as lists show it.
     */
    public static class CourseBean {

        private int id;
        private String courseName;
        /** VIDEO, AUDIO, LIVE, ARTICLE or PACKAGE. */
        private String courseTypeKey;
        private String summary;
        private double realPrice;
        /** Original price. */
        private double orPrice;
        /** Buyers to add to the real count. */
        private int initBuyNum;
        private ImageMap imageMap;
        private CourseProfileBean courseProfile;
        private List<TeacherBean> teacherList;

        public int getId() {
            return id;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseTypeKey() {
            return courseTypeKey;
        }

        public String getSummary() {
            return summary;
        }

        public double getRealPrice() {
            return realPrice;
        }

        public double getOrPrice() {
            return orPrice;
        }

        public int getInitBuyNum() {
            return initBuyNum;
        }

        public ImageMap getImageMap() {
            return imageMap;
        }

        public CourseProfileBean getCourseProfile() {
            return courseProfile;
        }

        public List<TeacherBean> getTeacherList() {
            return teacherList;
        }

        public static class CourseProfileBean {

            private int buyCount;

            public int getBuyCount() {
                return buyCount;
            }
        }
    }

    public static class TeacherBean {

        private int id;
        private String teacherName;
        private ImageMap imageMap;

        public int getId() {
            return id;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public ImageMap getImageMap() {
            return imageMap;
        }
    }
}
