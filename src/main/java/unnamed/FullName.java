/*
 * Splits a full name on single spaces into a first and last name at construction.
 */
package unnamed;

class FullName {
    private final String fullName;
    private String firstName;
    private String lastName;
    FullName(String fullName){
        this.fullName = fullName;
        splitName();
    }

    /**
     * Blank input leaves both parts null. The first token is the first name and the final token is
     * the last name, so "Ann Lee Ray" gives "Ann" and "Ray"; a single word leaves the last name
     * null.
     */
    private void splitName(){
        if(StringUtils.isBlank(fullName))
            return;

        String[] split = fullName.split(" ");
        if(split.length > 0)
            this.firstName = split[0];
        if(split.length > 1)
            this.lastName = split[split.length - 1];
    }

    public String getFullName() {
        return fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    @Override
    public String toString() {
        return "Name{" +
                "fullName='" + fullName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                '}';
    }
}
