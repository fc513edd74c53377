/*
 * Pairs a nickName with a quotos string, both stored exactly as given with no checks; the empty
 * constructor leaves both null.
 */
package tradition.chinese.medicine.entity;

public class GetNickEntity {
    private String nickName;
    private String quotos;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getQuotos() {
        return quotos;
    }

    public void setQuotos(String quotos) {
        this.quotos = quotos;
    }

    public GetNickEntity(String nickName,String quotos){
        this.nickName=nickName;
        this.quotos=quotos;
    }
    public GetNickEntity(){

    }
}
