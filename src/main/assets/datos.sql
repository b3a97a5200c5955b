INSERT INTO plantas (cod,codi,mat,bue,ya) VALUES ('1',101,1,1,0);
INSERT INTO plantas (cod,codi,mat,bue,ya) VALUES ('2',102,1,2,0);
INSERT INTO plantas (cod,codi,mat,bue,ya) VALUES ('3',103,1,1,0);
INSERT INTO plantas (cod,codi,mat,bue,ya) VALUES ('4',104,1,2,0);
INSERT INTO plantas (cod,codi,mat,bue,ya) VALUES ('5',105,1,1,0);
INSERT INTO plantas (cod,codi,mat,bue,ya) VALUES ('6',106,1,2,0);
INSERT INTO plantas (cod,codi,mat,bue,ya) VALUES ('7',107,1,1,0);
INSERT INTO plantas (cod,codi,mat,bue,ya) VALUES ('8',108,1,2,0);
