/*
 * Holds profile records inside a wrapper: ViewInfluencer carries one ViewInfluencerProfileBean,
 * which has Result and ErrorCode strings and a list of ResponseBean rows. Each row holds one
 * user's personal details, address, balances and image fields. Every value is a String, including
 * balances and dates, and every accessor hands back exactly the reference it was given. All three
 * classes implement Serializable, so a populated tree can be serialized as long as the list placed
 * in Response is itself serializable. A caller wanting one profile must index into the list and
 * handle a null or empty list first.
 */
package com.velrelia.vishwas.bean;

import java.io.Serializable;
import java.util.List;

public class ViewInfluencer implements Serializable{

    private ViewInfluencerProfileBean ViewInfluencerProfile;

    public ViewInfluencerProfileBean getViewInfluencerProfile() {
        return ViewInfluencerProfile;
    }

    public void setViewInfluencerProfile(ViewInfluencerProfileBean ViewInfluencerProfile) {
        this.ViewInfluencerProfile = ViewInfluencerProfile;
    }

    static public class ViewInfluencerProfileBean implements Serializable{

        private String Result;
        private String ErrorCode;
        /**
         * No size rule is enforced: the list may hold zero, one or several profiles, and get(0) on
         * an empty list throws IndexOutOfBoundsException.
         */
        private List<ResponseBean> Response;

        public String getErrorCode() {
            return ErrorCode;
        }

        public void setErrorCode(String ErrorCode) {
            this.ErrorCode = ErrorCode;
        }

        public String getResult() {
            return Result;
        }

        public void setResult(String Result) {
            this.Result = Result;
        }

        public List<ResponseBean> getResponse() {
            return Response;
        }

        public void setResponse(List<ResponseBean> Response) {
            this.Response = Response;
        }

        static public class ResponseBean implements Serializable{

            /**
             * PBalance and Balance are separate text values. Any arithmetic needs parsing by the
             * caller, so a null or non-numeric string fails there, not here.
             */
            private String PBalance;
            /**
             * These two fields are exposed through getBalanceLabel/setBalanceLabel and
             * getPBalanceLabel/setPBalanceLabel. The property names seen by bean-style code
             * therefore differ from these field names.
             */
            private String AliasBalanceName;
            private String AliasPBalanceName;
            private String UserId;
            private String FirstName;
            private String LastName;
            private String MobileNumber;
            private String EmailId;
            private String Gender;
            /**
             * DOB is free text; no date format is fixed or checked in this class.
             */
            private String DOB;
            private String Address1;
            private String Address2;
            /**
             * State and District names sit beside StateId and DistrictId. Nothing checks that a
             * name matches its id, so a caller changing one must change the other to keep them
             * consistent.
             */
            private String State;
            private String District;
            private String StateId;
            private String DistrictId;
            /**
             * IdProofImage and ProfileImage are separate from the four lowercase image fields
             * below. Nothing links them or requires any of them to be set.
             */
            private String IdProofImage;
            private String ProfileImage;
            private String TierName;
            private String Balance;
            /**
             * Type and data are held as independent fields, so setting image64Profile without
             * imageTypeProfile, or the same for the id-proof pair, leaves the pair inconsistent
             * without any error.
             */
            private String imageTypeProfile;
            private String image64Profile;
            private String imageTypeIdProof;
            private String image64IdProof;

            public String getPBalance() {
                return PBalance;
            }

            public void setPBalance(String PBalance) {
                this.PBalance = PBalance;
            }

            /**
             * Returns AliasBalanceName; renaming the field or this accessor changes which key
             * field-based and property-based mapping see.
             */
            public String getBalanceLabel() {
                return AliasBalanceName;
            }

            public void setBalanceLabel(String balanceLabel) {
                this.AliasBalanceName = balanceLabel;
            }

            public String getPBalanceLabel() {
                return AliasPBalanceName;
            }

            public void setPBalanceLabel(String pBalanceLabel) {
                this.AliasPBalanceName = pBalanceLabel;
            }


            public String getUserId() {
                return UserId;
            }

            public void setUserId(String UserId) {
                this.UserId = UserId;
            }

            public String getFirstName() {
                return FirstName;
            }

            public void setFirstName(String FirstName) {
                this.FirstName = FirstName;
            }

            public String getLastName() {
                return LastName;
            }

            public void setLastName(String LastName) {
                this.LastName = LastName;
            }

            public String getMobileNumber() {
                return MobileNumber;
            }

            public void setMobileNumber(String MobileNumber) {
                this.MobileNumber = MobileNumber;
            }

            public String getEmailId() {
                return EmailId;
            }

            public void setEmailId(String EmailId) {
                this.EmailId = EmailId;
            }

            public String getGender() {
                return Gender;
            }

            public void setGender(String Gender) {
                this.Gender = Gender;
            }

            public String getDOB() {
                return DOB;
            }

            public void setDOB(String DOB) {
                this.DOB = DOB;
            }

            public String getAddress1() {
                return Address1;
            }

            public void setAddress1(String Address1) {
                this.Address1 = Address1;
            }

            public String getAddress2() {
                return Address2;
            }

            public void setAddress2(String Address2) {
                this.Address2 = Address2;
            }

            public String getState() {
                return State;
            }

            public void setState(String State) {
                this.State = State;
            }

            public String getDistrict() {
                return District;
            }

            public void setDistrict(String District) {
                this.District = District;
            }


            public String getIdProofImage() {
                return IdProofImage;
            }

            public void setIdProofImage(String IdProofImage) {
                this.IdProofImage = IdProofImage;
            }

            public String getProfileImage() {
                return ProfileImage;
            }

            public void setProfileImage(String ProfileImage) {
                this.ProfileImage = ProfileImage;
            }

            public String getTierName() {
                return TierName;
            }

            public void setTierName(String TierName) {
                this.TierName = TierName;
            }

            public String getBalance() {
                return Balance;
            }

            public void setBalance(String Balance) {
                this.Balance = Balance;
            }

            public String getStateId() {
                return StateId;
            }

            public void setStateId(String StateId) {
                this.StateId = StateId;
            }

            public String getDistrictId() {
                return DistrictId;
            }

            public void setDistrictId(String DistrictId) {
                this.DistrictId = DistrictId;
            }

            public void setImageTypeProfile(String imageTypeProfile) {
                this.imageTypeProfile = imageTypeProfile;
            }

            public String getImageTypeProfile() {
                return imageTypeProfile;
            }

            /**
             * Stores the string as given with no format or length check. A large payload is held
             * in memory in full and is also written out whenever the object is serialized.
             */
            public void setImage64Profile(String image64Profile) {
                this.image64Profile = image64Profile;
            }

            public String getImage64Profile() {
                return image64Profile;
            }



            public void setImageTypeIdProof(String imageTypeIdProof) {
                this.imageTypeIdProof = imageTypeIdProof;
            }

            public String getImageTypeIdProof() {
                return imageTypeIdProof;
            }

            /**
             * Same handling as the profile image data: the text is kept as given and included when
             * the object is serialized.
             */
            public void setImage64IdProof(String image64IdProof) {
                this.image64IdProof = image64IdProof;
            }

            public String getImage64IdProof() {
                return image64IdProof;
            }
        }
    }
}
