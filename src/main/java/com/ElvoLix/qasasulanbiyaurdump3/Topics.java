/*
 * Holds four string values, an id, a cid, a topic name and an audio file, each read and written
 * through its own getter and setter pair.
 */
package com.ElvoLix.qasasulanbiyaurdump3;

public class Topics
{

    /**
     * Each field stays null until its setter runs; setters store any value unchanged, including
     * null or empty strings, and getters return exactly what was stored.
     */
    private String idtopic;
    private String cid;
    private String topic_name;
    private String audio_file;

    public String getIdTopic() {
        return idtopic;
    }

    public void setIdTopic(String idtopic) {
        this.idtopic = idtopic;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getAudio_file() {
        return audio_file;
    }

    public void setAudio_file(String audio_file) {
        this.audio_file = audio_file;
    }
}
