/*
 * Holds one profile's display values in mutable fields with public getters and setters, with no
 * checks or other logic. Each setter stores its argument unchanged, so a getter returns whatever
 * was last set: null for String fields and 0 for int fields if nothing was. The fields are
 * package-private, so other classes in this package can read or write them directly, bypassing the
 * accessors. No field depends on another, so callers fill only the ones their screen needs.
 */
package galletix.vivah.sansta;

public class SetGetMethod {

        /**
         * Field declarations are spread through the class, some sitting beside their accessors,
         * but each is an ordinary instance field wherever it appears.
         */
        String ProfilePic;
        String Name;
        String Age;
        String Height;
        String MotherTongue;
        String Income;
        String Caste;
        String Religion;
        String ProfileID;
        String SearchID;
        String Id;
        String JoinDate;
        String Candistatus;

        String Adminstatus;
        String ContactNumber;

        public String getProfilePic() {
                return ProfilePic;
        }

        public void setProfilePic(String profilePic) {
                ProfilePic = profilePic;
        }

        public String getName() {
                return Name;
        }

        public void setName(String name) {
                Name = name;
        }

        public String getAge() {
                return Age;
        }

        public void setAge(String age) {
                Age = age;
        }

        public String getHeight() {
                return Height;
        }

        public void setHeight(String height) {
                Height = height;
        }

        public String getMotherTongue() {
                return MotherTongue;
        }

        public void setMotherTongue(String motherTongue) {
                MotherTongue = motherTongue;
        }

        public String getIncome() {
                return Income;
        }

        public void setIncome(String income) {
                Income = income;
        }

        public String getCaste() {
                return Caste;
        }

        public void setCaste(String caste) {
                Caste = caste;
        }

        public String getReligion() {
                return Religion;
        }

        public void setReligion(String religion) {
                Religion = religion;
        }

        public String getProfileID() {
                return ProfileID;
        }

        public void setProfileID(String profileID) {
                ProfileID = profileID;
        }

        /**
         * Id, ProfileID and SearchID are separate values; setting one leaves the others as they
         * were.
         */
        public String getId() {
                return Id;
        }

        public void setId(String id) {
                Id = id;
        }

        public String getJoinDate() {
                return JoinDate;
        }

        public void setJoinDate(String joinDate) {
                JoinDate = joinDate;
        }

        public String getCity() {
                return City;
        }

        public void setCity(String city) {
                City = city;
        }

        /**
         * Declared after the getter that reads it; Java allows this because field order matters
         * only for initializers, and none are used here.
         */
        String City;
        String HieEdu;

        String Status;
        String LastView;

        public String getHieEdu() {
                return HieEdu;
        }

        public void setHieEdu(String hieEdu) {
                HieEdu = hieEdu;
        }

        public String getStatus() {
                return Status;
        }

        public void setStatus(String status) {
                Status = status;
        }

        public String getLastView() {
                return LastView;
        }

        public void setLastView(String lastView) {
                LastView = lastView;
        }

        public String getInterest() {
                return Interest;
        }

        public void setInterest(String interest) {
                Interest = interest;
        }

        /**
         * Int fields default to 0 rather than null, so an unset ShortImg, InterestImg, ISBlock or
         * Blockimg reads back as 0.
         */
        public int getShortImg() {
                return ShortImg;
        }

        public void setShortImg(int shortImg) {
                ShortImg = shortImg;
        }

        public String getIsShorted() {
                return IsShorted;
        }

        public void setIsShorted(String isShorted) {
                IsShorted = isShorted;
        }

        String Interest;
        int ShortImg;
        int InterestImg;

        public int getInterestImg() {
                return InterestImg;
        }

        public void setInterestImg(int interestImg) {
                InterestImg = interestImg;
        }

        /**
         * Stored as text rather than a boolean, so any string can be set and read back unchanged.
         */
        String IsShorted;
        String SearchData;

        public String getSearchData() {
                return SearchData;
        }

        public void setSearchData(String searchData) {
                SearchData = searchData;
        }

        public String getSearchID() {
                return SearchID;
        }

        public void setSearchID(String searchID) {
                SearchID = searchID;
        }

        int ISBlock;
        String BlockNM;
        int Blockimg;

        public int getISBlock() {
                return ISBlock;
        }

        /**
         * The parameter has the same name as the field, so this. is required; without it, the
         * assignment would change only the parameter.
         */
        public void setISBlock(int ISBlock) {
                this.ISBlock = ISBlock;
        }

        public String getBlockNM() {
                return BlockNM;
        }

        public void setBlockNM(String blockNM) {
                BlockNM = blockNM;
        }

        public int getBlockimg() {
                return Blockimg;
        }

        public void setBlockimg(int blockimg) {
                Blockimg = blockimg;
        }

        public String getContactNumber() {
                return ContactNumber;
        }

        public void setContactNumber(String contactNumber) {
                ContactNumber = contactNumber;
        }

        public String getAdminstatus() {
                return Adminstatus;
        }

        public void setAdminstatus(String adminstatus) {
                Adminstatus = adminstatus;
        }

        public String getCandistatus() {
                return Candistatus;
        }

        public void setCandistatus(String candistatus) {
                Candistatus = candistatus;
        }
}
