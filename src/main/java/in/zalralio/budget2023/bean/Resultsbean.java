package in.zalralio.budget2023.bean;

/**
 * One budget volume of the list: its name, its volume number and its file name without ".pdf".
 */
public class Resultsbean {

    private String name;
    private String numbervol;
    private String filepath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumbervol() {
        return numbervol;
    }

    public void setNumbervol(String numbervol) {
        this.numbervol = numbervol;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
